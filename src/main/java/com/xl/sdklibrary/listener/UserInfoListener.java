/*
 * User-detail callback; failInvoke carries no code or message.
 */
package com.xl.sdklibrary.listener;

import com.xl.sdklibrary.vo.UserDetailVo;

public interface UserInfoListener {

    void successInvoke(UserDetailVo userDetailVo);

    void failInvoke();
}
