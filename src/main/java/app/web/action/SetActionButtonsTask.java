/*
 * Runnable that holds a web interface and a button JSON object. When run, it looks up the
 * interface's container and passes it the JSON as a string through setActionButtons.
 */
package app.web.action;

import com.luoli.oubin.web.js.BaseWebInterface;

import org.json.JSONObject;

import app.web.ui.WebContainer;

/**
 * 按钮任务实体类
 */
public final class SetActionButtonsTask implements Runnable {
    public final BaseWebInterface webInterface;
    public final JSONObject buttons;

    public SetActionButtonsTask(BaseWebInterface webInterface, JSONObject buttons) {
        this.webInterface = webInterface;
        this.buttons = buttons;
    }

    @Override
    public final void run() {
        BaseWebInterface webInterface = this.webInterface;
        JSONObject buttons = this.buttons;
        // The container is fetched at run time, not when the task is built. If none is attached by
        // then, the buttons are dropped silently.
        WebContainer container = webInterface.getContainer();
        if (container != null) {
            container.setActionButtons(buttons.toString());
        }
    }
}
