/*
 * Checks how BaseModel.parseJson turns server reply text into a model. A success reply keeps its
 * data object as the exact JSON text it was sent with. A failure carries its code and message with
 * null data. Text that is not JSON still gives a failure model with a message, not null.
 */
package com.nordetec.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    @Test
    public void successReplyKeepsDataAsJsonText() {
        BaseModel model = BaseModel.parseJson("{\"success\":true,\"code\":0,\"message\":\"ok\",\"data\":{\"list\":[{\"id\":3}]}}");
        assertTrue(model.getSuccess());
        assertEquals(0, model.getCode().intValue());
        assertEquals("{\"list\":[{\"id\":3}]}", model.getData());
    }

    @Test
    public void failureAndSessionEndReplies() {
        BaseModel failed = BaseModel.parseJson("{\"success\":false,\"code\":1,\"message\":\"验证码错误\"}");
        assertFalse(failed.getSuccess());
        assertEquals("验证码错误", failed.getMessage());
        assertNull(failed.getData());
        // Code 6 is the same code HttpUtilsTest expects when a call is made with a token the
        // backend does not know.
        BaseModel expired = BaseModel.parseJson("{\"success\":false,\"code\":6,\"message\":\"请重新登录\"}");
        assertEquals(6, expired.getCode().intValue());
    }

    @Test
    public void unreadableReplyIsAFailureNotNull() {
        BaseModel model = BaseModel.parseJson("<html>502</html>");
        assertFalse(model.getSuccess());
        assertEquals("数据解析失败", model.getMessage());
    }
}
