/*
 * Holds a group's required member total alongside its open group-buys, which GrouponListViewBinder
 * renders, counting the members each open still needs against this total.
 */
package com.cysalor.app.feature.ui.adapter.home;

import com.cysalor.app.data.entity.response.group.GrouponOpenDTO;

import java.util.List;

public class GrouponOpenGroup {
    private List<GrouponOpenDTO> opens;
    private int total;

    public GrouponOpenGroup(int total, List<GrouponOpenDTO> opens) {
        this.total = total;
        this.opens = opens;
    }

    public List<GrouponOpenDTO> getOpens() {
        return opens;
    }

    public int getTotal() {
        return total;
    }
}
