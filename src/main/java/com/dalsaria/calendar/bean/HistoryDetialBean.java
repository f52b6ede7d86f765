package com.dalsaria.calendar.bean;

import java.util.List;

/**
 * Answer of calendar/historydetail: the full text of one event.
 */
public class HistoryDetialBean {
    public boolean status;
    public CodeBean code;

    public static class CodeBean {
        public List<ResultBean> result;

        public static class ResultBean {
            public String content;
            public String title;
            public String year;
            public String month;
            public String day;
        }
    }
}
