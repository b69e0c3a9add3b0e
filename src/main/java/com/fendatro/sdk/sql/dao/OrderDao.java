package com.fendatro.sdk.sql.dao;

import java.util.List;

public interface OrderDao {
    /**
     * 添加新的订单数据
     *
     * @param order
     */
    void add(Order order);

    /**
     * 删除订单,参数对应订单的属性
     *
     * @param orderId
     */
    void delete(String orderId, int isReportFail);

    /**
     * 更新数据,每次更新都是根据订单id来更新
     *
     * @param order
     */
    void update(Order order);

    /**
     * 查询所有的数据
     *
     * @return
     */
    List<Order> query();

    /**
     * 清空订单表后插入该订单
     */
    void replace(Order order);
}
