package com.dalsaria.flames.provider.bll.application.configuration.carpo;

/** Posted on RxBus2 by the installer for a package. */
public class CarpoEvent {
    private final String packageName;
    private final EmCarpoEventType carpoEventType;
    private final EmCarpoEventResultType carpoEventResultType;

    public CarpoEvent(String packageName, EmCarpoEventType carpoEventType, EmCarpoEventResultType carpoEventResultType) {
        this.packageName = packageName;
        this.carpoEventType = carpoEventType;
        this.carpoEventResultType = carpoEventResultType;
    }

    public String getPackageName() {
        return packageName;
    }

    public EmCarpoEventType getCarpoEventType() {
        return carpoEventType;
    }

    public EmCarpoEventResultType getCarpoEventResultType() {
        return carpoEventResultType;
    }
}
