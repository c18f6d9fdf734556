/*
 * Immutable message that can only be built through three static factories, because the constructor
 * is private; each factory fixes the type string.
 */
package com.torvenix.cloudphone.data.socket;

/**
 * Data of an input-method request: delete one character, hide the keyboard, or commit text.
 */
public class InputImeMsg {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }


    private InputImeMsg(String type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * The delete and hide-keyboard messages carry null content. Only getInstanceContent stores
     * text, and it passes the argument through unchanged, null included.
     */
    public static InputImeMsg getInstanceDelete() {
        return new InputImeMsg("delete", null);
    }

    public static InputImeMsg getInstanceHideKeyBoard() {
        return new InputImeMsg("hide_keyboard", null);
    }

    public static InputImeMsg getInstanceContent(String content) {
        return new InputImeMsg("content", content);
    }
}
