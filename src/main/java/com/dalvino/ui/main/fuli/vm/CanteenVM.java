package com.dalvino.ui.main.fuli.vm;

import com.dalvino.provider.dal.net.http.response.MissionResponse;

/**
 * One mission of the welfare tab with whether it is done (no points left, or its app installed).
 */
public class CanteenVM {
    private final MissionResponse.DataBean model;
    private final boolean finished;

    public CanteenVM(MissionResponse.DataBean model, boolean finished) {
        this.model = model;
        this.finished = finished;
    }

    public MissionResponse.DataBean getModel() {
        return model;
    }

    public boolean isFinished() {
        return finished;
    }
}
