/*
 * Wraps one id string whose equality and hash come only from c_id, which lets MyPreference find
 * and remove stored favorites by id.
 */
package com.pelveria.listenradio.Utils;

public class Id_Model {

    public String c_id;

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    @Override
    public boolean equals( Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Id_Model)) return false;
        Id_Model idModel = (Id_Model) obj;
        // This object's c_id must be non-null or equals and hashCode throw, while a null c_id on
        // the argument just compares unequal.
        return getC_id().equals(idModel.getC_id());
    }

    @Override
    public int hashCode() {
        return getC_id().hashCode();
    }
}
