package com.dalsaria.calendar.bean;

/**
 * Answer of calendar/almanac for one day.
 */
public class HuangliBean {
    public boolean status;
    public CodeBean code;

    public static class CodeBean {
        public ResultBean result;

        public static class ResultBean {
            public String yinli;
            public String wuxing;
            public String chongsha;
            public String yi;
            public String ji;
        }
    }
}
