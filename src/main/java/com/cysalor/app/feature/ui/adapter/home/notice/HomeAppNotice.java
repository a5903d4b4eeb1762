/*
 * Holds a notice row's payload: a title and a list of entries that reuse the grid entry bean type
 * from HomeAppGrids, so notice items carry the same fields as grid cells. The data sits in a
 * nested Serializable holder on top of the shared BaseHomeData base.
 */
package com.cysalor.app.feature.ui.adapter.home.notice;

import com.cysalor.app.data.entity.response.home.BaseHomeData;
import com.cysalor.app.feature.ui.adapter.home.grids.HomeAppGrids;

import java.io.Serializable;
import java.util.List;

public class HomeAppNotice extends BaseHomeData {
    private HomeAppNoticeData data;

    public HomeAppNoticeData getData() {
        return data;
    }

    public void setData(HomeAppNoticeData data) {
        this.data = data;
    }

    public static class HomeAppNoticeData implements Serializable {
        private List<HomeAppGrids.HomeAppGridsData.HomeAppGridsBean> list;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<HomeAppGrids.HomeAppGridsData.HomeAppGridsBean> getList() {
            return list;
        }

        public void setList(List<HomeAppGrids.HomeAppGridsData.HomeAppGridsBean> list) {
            this.list = list;
        }
    }
}
