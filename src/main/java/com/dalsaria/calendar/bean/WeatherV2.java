/*
 * Holds a weather response as a tree of plain classes with public fields: the top-level object
 * groups history, life, realtime, air-quality, area, daily and hourly sections, each a nested
 * static class or a list of them. Fields are named as their JSON keys, so Gson can fill them
 * directly, and @SerializedName covers the one key that cannot be a Java name. Each toString only
 * concatenates fields for logging, so a null field prints as "null" instead of failing.
 */
package com.dalsaria.calendar.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherV2 {
    /**
     * History section; it nests down to a single entry bound to the JSON key "1".
     */
    public HistoryWeatherBean historyWeather;
    public LifeBean life;
    public RealtimeBean realtime;
    public Pm25Bean pm25;
    /**
     * Each inner list is one row of strings; this class fixes neither the row length nor the
     * meaning of positions.
     */
    public List<List<String>> area;
    /**
     * Element type is a wildcard, so code reading it gets untyped elements and must check their
     * types itself.
     */
    public List<?> trafficalert;
    public List<WeatherBeanX> weather;
    /**
     * The field name keeps the underscore so it matches its JSON key without an annotation.
     */
    public List<HourlyForecastBean> hourly_forecast;

    @Override
    public String toString() {
        return "WeatherV2{"
                + "historyWeather=" + historyWeather
                + ", life=" + life
                + ", realtime=" + realtime
                + ", pm25=" + pm25
                + ", area=" + area
                + ", trafficalert=" + trafficalert
                + ", weather=" + weather
                + ", hourly_forecast=" + hourly_forecast
                + '}';
    }

    public static class HistoryWeatherBean {
        @Override
        public String toString() {
            return "HistoryWeatherBean{"
                    + "history=" + history
                    + '}';
        }

        public HistoryBean history;

        public static class HistoryBean {
            /**
             * The JSON key "1" cannot be a Java field name, so the annotation binds it to _$1;
             * without the annotation Gson would look for a "_$1" key and leave this field null.
             */
            @SerializedName("1")
            public _1Bean _$1;

            @Override
            public String toString() {
                return "HistoryBean{"
                        + "_$1=" + _$1
                        + '}';
            }

            /**
             * Has no toString, so HistoryBean.toString prints this object only in the default
             * class-name-and-hash form.
             */
            public static class _1Bean {
                public String date;
                public InfoBean info;

                /**
                 * Same day and night list layout as InfoBeanXX, but without a toString of its own.
                 */
                public static class InfoBean {
                    public List<String> day;
                    public List<String> night;
                }
            }
        }
    }

    public static class LifeBean {
        public String date;
        public InfoBeanX info;

        @Override
        public String toString() {
            return "LifeBean{"
                    + "date='" + date + '\''
                    + ", info=" + info
                    + '}';
        }

        public static class InfoBeanX {
            /**
             * Each list holds that key's strings as sent; only xiche and chuanyi also have
             * getters, and the rest are read as fields.
             */
            public List<String> kongtiao;
            public List<String> yundong;
            public List<String> ziwaixian;
            public List<String> ganmao;
            public List<String> xiche;
            public List<String> wuran;
            public List<String> chuanyi;

            public List<String> getXiche() {
                return xiche;
            }

            public List<String> getChuanyi() {
                return chuanyi;
            }

            @Override
            public String toString() {
                return "InfoBeanX{"
                        + "kongtiao=" + kongtiao
                        + ", yundong=" + yundong
                        + ", ziwaixian=" + ziwaixian
                        + ", ganmao=" + ganmao
                        + ", xiche=" + xiche
                        + ", wuran=" + wuran
                        + ", chuanyi=" + chuanyi
                        + '}';
            }
        }
    }

    public static class RealtimeBean {
        /**
         * All realtime values, numeric ones included, are kept as strings, so callers must parse
         * them and handle null or non-numeric text.
         */
        public String mslp;
        public WindBean wind;
        public String time;
        public String pressure;
        public WeatherBean weather;
        public String feelslike_c;
        public String dataUptime;
        public String date;

        @Override
        public String toString() {
            return "RealtimeBean{"
                    + "mslp='" + mslp + '\''
                    + ", wind=" + wind
                    + ", time='" + time + '\''
                    + ", pressure='" + pressure + '\''
                    + ", weather=" + weather
                    + ", feelslike_c='" + feelslike_c + '\''
                    + ", dataUptime='" + dataUptime + '\''
                    + ", date='" + date + '\''
                    + '}';
        }

        /**
         * Current conditions; temperature and humidity are text rather than numbers, so parsing
         * and formatting are left to the caller.
         */
        public static class WeatherBean {
            public String humidity;
            public String img;
            public String info;
            public String temperature;

            @Override
            public String toString() {
                return "WeatherBean{"
                        + "humidity='" + humidity + '\''
                        + ", img='" + img + '\''
                        + ", info='" + info + '\''
                        + ", temperature='" + temperature + '\''
                        + '}';
            }
        }

        public static class WindBean {
            public String windspeed;
            public String direct;
            public String power;

            @Override
            public String toString() {
                return "WindBean{"
                        + "windspeed='" + windspeed + '\''
                        + ", direct='" + direct + '\''
                        + ", power='" + power + '\''
                        + '}';
            }
        }
    }

    public static class Pm25Bean {
        /**
         * Integer readings keep the default 0 when their key is absent, so a real 0 cannot be told
         * apart from a missing value; co is a String, unlike the other readings.
         */
        public int so2;
        public int o3;
        public String co;
        public int level;
        public String color;
        public int no2;
        public int aqi;
        public String quality;
        public int pm10;
        public int pm25;
        public String advice;
        public String chief;
        /**
         * Declared long, unlike the int readings, so values beyond the int range still fit.
         */
        public long upDateTime;

        @Override
        public String toString() {
            return "Pm25Bean{"
                    + "so2=" + so2
                    + ", o3=" + o3
                    + ", co='" + co + '\''
                    + ", level=" + level
                    + ", color='" + color + '\''
                    + ", no2=" + no2
                    + ", aqi=" + aqi
                    + ", quality='" + quality + '\''
                    + ", pm10=" + pm10
                    + ", pm25=" + pm25
                    + ", advice='" + advice + '\''
                    + ", chief='" + chief + '\''
                    + ", upDateTime=" + upDateTime
                    + '}';
        }
    }

    /**
     * One dated entry of the weather list, with day and night string lists under info.
     */
    public static class WeatherBeanX {
        public String date;
        public InfoBeanXX info;

        public static class InfoBeanXX {
            public List<String> day;
            public List<String> night;

            /**
             * Prints night before day, the reverse of the field order.
             */
            @Override
            public String toString() {
                return "InfoBeanXX{"
                        + "night=" + night
                        + ", day=" + day
                        + '}';
            }
        }

        @Override
        public String toString() {
            return "WeatherBeanX{"
                    + "date='" + date + '\''
                    + ", info=" + info
                    + '}';
        }
    }

    public static class HourlyForecastBean {
        /**
         * As in RealtimeBean, every hourly value is a string, including hour and temperature.
         */
        public String img;
        public String hour;
        public String temperature;
        public String info;

        @Override
        public String toString() {
            return "HourlyForecastBean{"
                    + "img='" + img + '\''
                    + ", hour='" + hour + '\''
                    + ", temperature='" + temperature + '\''
                    + ", info='" + info + '\''
                    + '}';
        }
    }
}
