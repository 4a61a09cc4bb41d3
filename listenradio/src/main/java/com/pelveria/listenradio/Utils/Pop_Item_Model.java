/*
 * Carries three strings, a name, a comment text and a creation time, set together by the
 * constructor and changeable through setters.
 */
package com.pelveria.listenradio.Utils;

public class Pop_Item_Model {

    public String Name;
    public String Comment;
    public String Created_at;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getCreated_at() {
        return Created_at;
    }

    public void setCreated_at(String created_at) {
        Created_at = created_at;
    }

    /**
     * With no no-argument constructor, each instance needs all three values at creation.
     */
    public Pop_Item_Model(String name, String comment, String created_at) {
        Name = name;
        Comment = comment;
        Created_at = created_at;
    }
}
