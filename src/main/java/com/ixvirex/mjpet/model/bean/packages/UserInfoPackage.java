/*
 * Response of the third-party login call: BaseBean's fields plus the user's UserInfoBean under
 * data.
 */
package com.ixvirex.mjpet.model.bean.packages;

import com.ixvirex.mjpet.model.bean.BaseBean;
import com.ixvirex.mjpet.model.bean.UserInfoBean;

public class UserInfoPackage extends BaseBean {
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }
}
