package com.pelveria.listenradio.Utils;

/**
 * One category, country, state or notification row: a name, and for notifications a message.
 */
public class Cat_Model {

    public String Cat_name;
    public String Message;

    public Cat_Model(String cat_name) {
        Cat_name = cat_name;
    }

    public Cat_Model(String cat_name, String message) {
        Cat_name = cat_name;
        Message = message;
    }

    public String getCat_name() {
        return Cat_name;
    }

    public String getMessage() {
        return Message;
    }
}
