package com.dalvino.helper;

import java.util.HashSet;
import java.util.Set;

/**
 * Devices the store treats apart: the brands whose detail pages are asked for as an older client,
 * the models that open received files themselves though no activity answers for them.
 */
public class DeviceHelper {
    private static final DeviceHelper INSTANCE = new DeviceHelper();
    private final Set<String> brands = new HashSet<>();
    private final Set<String> models = new HashSet<>();

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }

    public boolean matchBrand(String brand) {
        return brand != null && brands.contains(brand.toLowerCase());
    }

    public boolean isSupportedDevice(String model) {
        return model != null && models.contains(model.toLowerCase());
    }
}
