package com.dalsaria.calendar.bean;

import java.util.List;

/**
 * Answer of calendar/history: the events of one month and day.
 */
public class HistoryBean {
    public boolean status;
    public CodeBean code;

    public static class CodeBean {
        public List<ResultBean> result;

        public static class ResultBean {
            public String _id;
            public String title;
            public String year;
            public String month;
            public String day;
        }
    }
}
