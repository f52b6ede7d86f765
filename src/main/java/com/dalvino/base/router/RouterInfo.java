package com.dalvino.base.router;

import java.util.List;

/**
 * Where an item jumps to (a message's or a tab's "jumpconfig"): the intent type and start type,
 * the package, the action (component, action string, URI), flags, categories and the extras.
 */
public class RouterInfo {
    private int intentType;
    private int startType;
    private String packageName;
    private ActionInfo actionObject;
    private int flags;
    private String[] category;
    private List<PactData> args;

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setActionObject(ActionInfo actionObject) {
        this.actionObject = actionObject;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    public void setArgs(List<PactData> args) {
        this.args = args;
    }

    public static class ActionInfo {
        private String componentString;
        private String actionString;
        private String actionUri;

        public void setComponentString(String componentString) {
            this.componentString = componentString;
        }

        public void setActionString(String actionString) {
            this.actionString = actionString;
        }

        public void setActionUri(String actionUri) {
            this.actionUri = actionUri;
        }
    }

    /** One extra: key, value and value type. */
    public static class PactData {
        private String key;
        private String value;
        private String vtype;

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }
    }
}
