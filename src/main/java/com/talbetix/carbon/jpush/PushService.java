/*
 * Inherits all push-service behavior from the JPush JCommonService base class unchanged.
 */
package com.talbetix.carbon.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
