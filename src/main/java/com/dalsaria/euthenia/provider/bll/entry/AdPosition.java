package com.dalsaria.euthenia.provider.bll.entry;

import android.support.annotation.NonNull;

/**
 * 保存了所有在广告容器模块上，基础的，泛型广告位置的类型枚举对象。
 */
public enum AdPosition {
    SPLASH(1), SCREEN_SAVER(2), VIDEO_PRE(3), VIDEO_PAUSE(4), VIDEO_FLOAT(5), AD_EXIT(6), UNKNOWN(-1);

    public int id;

    AdPosition(int id) {
        this.id = id;
    }

    /**
     * 将一个 int 类型的广告位置类型标识，转换为框架的广告位置类型枚举对象。
     *
     * @param id 标识。
     * @return 广告位置类型枚举对象。
     */
    @NonNull
    public static AdPosition convertToAdPositionType(int id) {
        for (AdPosition adPosition : values()) {
            if (adPosition.getId() == id) {
                return adPosition;
            } else {
                continue;
            }
        }
        return AdPosition.UNKNOWN;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
