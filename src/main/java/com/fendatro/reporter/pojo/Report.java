package com.fendatro.reporter.pojo;

/**
 * 数据库 report 表的一行
 */
public class Report {
    private String id;//数据库自增
    private String user_id;//用户id
    private String click_id;//行为code
    private String click_time;//时间戳
    private boolean is_right_now;//立即上报
    private String additional_parameters;//透传参数

    public Report() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getClick_id() {
        return click_id;
    }

    public void setClick_id(String click_id) {
        this.click_id = click_id;
    }

    public String getClick_time() {
        return click_time;
    }

    public void setClick_time(String click_time) {
        this.click_time = click_time;
    }

    public boolean getIs_right_now() {
        return is_right_now;
    }

    public void setIs_right_now(boolean is_right_now) {
        this.is_right_now = is_right_now;
    }

    public String getAdditional_parameters() {
        return additional_parameters;
    }

    public void setAdditional_parameters(String additional_parameters) {
        this.additional_parameters = additional_parameters;
    }
}
