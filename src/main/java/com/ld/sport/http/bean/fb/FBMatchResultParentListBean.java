package com.ld.sport.http.bean.fb;

import java.io.Serializable;
import java.util.List;

/**
 * 联赛赛果: a league of the result list, with its matches.
 */
public class FBMatchResultParentListBean implements Serializable {

    private List<FBMatchResultListBean> list;

    public List<FBMatchResultListBean> getList() {
        return list;
    }
}
