package com.dalsaria.flames.ui.base.router;

import java.io.Serializable;
import java.util.List;

/** A message's "jumpconfig": the intent RouterUtils builds and how it starts it. */
public class RouterInfo implements Serializable {
    private int intentType;
    private int startType;
    private String packageName;
    private String[] category;
    private Integer flags;
    private ActionInfo actionObject;
    private List<PactData> args;

    public int getIntentType() { return intentType; }
    public void setIntentType(int intentType) { this.intentType = intentType; }
    public int getStartType() { return startType; }
    public void setStartType(int startType) { this.startType = startType; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String[] getCategory() { return category; }
    public void setCategory(String[] category) { this.category = category; }
    public Integer getFlags() { return flags; }
    public void setFlags(Integer flags) { this.flags = flags; }
    public ActionInfo getActionObject() { return actionObject; }
    public void setActionObject(ActionInfo actionObject) { this.actionObject = actionObject; }
    public List<PactData> getArgs() { return args; }
    public void setArgs(List<PactData> args) { this.args = args; }

    public static class ActionInfo implements Serializable {
        private String actionString;
        private String actionUri;
        private String componentString;

        public String getActionString() { return actionString; }
        public void setActionString(String actionString) { this.actionString = actionString; }
        public String getActionUri() { return actionUri; }
        public void setActionUri(String actionUri) { this.actionUri = actionUri; }
        public String getComponentString() { return componentString; }
        public void setComponentString(String componentString) { this.componentString = componentString; }
    }

    /** One extra: its type ("string", "int", "long", "boolean", "bundle"), key and value. */
    public static class PactData implements Serializable {
        private String vtype;
        private String key;
        private String value;
        private List<PactData> bundleValue;

        public String getVtype() { return vtype; }
        public void setVtype(String vtype) { this.vtype = vtype; }
        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public List<PactData> getBundleValue() { return bundleValue; }
        public void setBundleValue(List<PactData> bundleValue) { this.bundleValue = bundleValue; }
    }
}
