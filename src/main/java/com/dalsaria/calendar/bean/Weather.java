package com.dalsaria.calendar.bean;

import java.util.List;

/**
 * Weather of one city, the same JSON as WeatherV2 under the names the screens use; the entities
 * are WeatherV2's, with the getters the five-day screen calls.
 */
public class Weather {
    public LifeBean life;
    public RealtimeEntity realtime;
    public WeatherV2.Pm25Bean pm25;
    public List<List<String>> area;
    public List<WeatherEntity> weather;

    public LifeBean getLife() {
        return life;
    }

    public static class LifeBean extends WeatherV2.LifeBean {
        public InfoBeanX getInfo() {
            return info;
        }
    }

    public static class RealtimeEntity {
        public WeatherEntity weather;
        public WindEntity wind;

        public static class WeatherEntity extends WeatherV2.RealtimeBean.WeatherBean {
        }

        public static class WindEntity extends WeatherV2.RealtimeBean.WindBean {
        }
    }

    public static class WeatherEntity extends WeatherV2.WeatherBeanX {
    }
}
