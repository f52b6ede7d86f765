package com.dalvino.provider.dal.net.http.response;

import com.dalvino.base.appinfo.AppInfo;
import com.dalvino.base.router.RouterInfo;

import java.util.List;

/**
 * The boutique page's further rows (index_append.php): whether the "more" hint shows (down_show
 * "1") and the rows, each a model (id, name) of the tab with its cards.
 */
public class CustomResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String down_show;
        private List<TypeBean> list;

        public String getDown_show() {
            return down_show;
        }

        public List<TypeBean> getList() {
            return list;
        }
    }

    public static class TypeBean {
        private String modelId;
        private String modelName;
        private String navName;
        private List<ItemBean> items;

        public String getModelId() {
            return modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public String getNavName() {
            return navName;
        }

        public List<ItemBean> getItems() {
            return items;
        }
    }

    /** One card of a row: title, picture, detail view or jump, with the row it was shown in. */
    public static class ItemBean {
        private String title;
        private String pic;
        private String view;
        private AppInfo info;
        private RouterInfo jumpConfig;
        private transient int row;
        private transient int position;
        private transient String modelName;
        private transient String modelId;
        private transient String navName;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getView() {
            return view;
        }

        public AppInfo getInfo() {
            return info;
        }

        public RouterInfo getJumpConfig() {
            return jumpConfig;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public String getNavName() {
            return navName;
        }

        public void setNavName(String navName) {
            this.navName = navName;
        }
    }
}
