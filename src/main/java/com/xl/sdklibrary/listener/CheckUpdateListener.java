/*
 * Update-check callback; failInvoke covers both network errors and nonzero server codes.
 */
package com.xl.sdklibrary.listener;

import com.xl.sdklibrary.vo.UpdateVo;

public interface CheckUpdateListener {

    void success(UpdateVo updateVo);

    void failInvoke();
}
