package com.fendatro.reporter.db;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报数据的存取
 */
public interface IDB<T> {
    long insert(T t);

    void insert(List<T> list);

    void delete(String whereCluse);

    ArrayList<T> query(String[] whereArgus);

    void update(Boolean is_right_now, String[] whereArgs);
}
