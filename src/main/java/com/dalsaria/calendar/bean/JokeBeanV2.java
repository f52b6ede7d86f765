package com.dalsaria.calendar.bean;

import java.util.List;

/**
 * Answer of calendar/newjoke: the jokes after the id asked for; empty when none follow.
 */
public class JokeBeanV2 {
    public List<CodeBean> code;

    public static class CodeBean {
        public String id;
        public String content;
    }
}
