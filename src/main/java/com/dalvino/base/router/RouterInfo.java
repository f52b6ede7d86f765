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

    public int getIntentType() {
        return intentType;
    }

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

    public ActionInfo getActionObject() {
        return actionObject;
    }

    public void setActionObject(ActionInfo actionObject) {
        this.actionObject = actionObject;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String[] getCategory() {
        return category;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    public List<PactData> getArgs() {
        return args;
    }

    public void setArgs(List<PactData> args) {
        this.args = args;
    }

    public static class ActionInfo {
        private String componentString;
        private String actionString;
        private String actionUri;

        public String getComponentString() {
            return componentString;
        }

        public void setComponentString(String componentString) {
            this.componentString = componentString;
        }

        public String getActionString() {
            return actionString;
        }

        public void setActionString(String actionString) {
            this.actionString = actionString;
        }

        public String getActionUri() {
            return actionUri;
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

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getVtype() {
            return vtype;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }
    }
}
