/*
 * Describes one radio channel as plain string fields, filled either by the long constructor, by
 * setters, or by Gson in RecentPreference, which maps JSON keys to these field names exactly as
 * written. Equality and hashing use a fixed set of fifteen fields, so two records count as the
 * same channel only when all of those match, and this is the test RecentPreference relies on when
 * it looks up, moves or removes a stored entry.
 */
package com.pelveria.listenradio.Utils;

public class Popular_Model {

    /**
     * Unlike the four fields given "" below, this and the other fields without an initializer
     * start as null.
     */
    public String channel_id;
    /**
     * channel_name, channel_image, channel_banner and streaming_link start as "" so they are
     * non-null when neither constructor nor JSON sets them.
     */
    public String channel_name = "";
    public String channel_image = "";
    public String country;
    public String state;
    public String channel_banner = "";
    public String city;
    public String contact_details;
    public String streaming_link = "";
    public String facebook;
    public String twitter;
    public String description;
    public String category_id;
    public String language;
    public String playedtime;
    public String created_at;
    /**
     * Capitalized like View and Record, so under Gson's default naming the JSON keys must be
     * "Channel_slogan", "View" and "Record".
     */
    public String Channel_slogan;
    public String View;
    /**
     * No constructor sets this; it is filled only through setRecord or by deserialization.
     */
    public String Record;

    /**
     * Gson uses this constructor when it is present, so the "" field initializers survive for keys
     * missing from the JSON.
     */
    public Popular_Model() {

    }

    /**
     * Parameter order differs from the field order: channel_image is third, and channel_banner,
     * channel_slogan and view come last, after created_at. A caller who swaps adjacent string
     * arguments gets no compile error, because all eighteen are String.
     */
    public Popular_Model(String channel_id, String channel_name, String channel_image, String country, String state, String city, String contact_details, String streaming_link, String facebook, String twitter, String description, String category_id, String language, String playedtime, String created_at, String channel_banner, String channel_slogan, String view) {
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.country = country;
        this.state = state;
        this.city = city;
        this.channel_image = channel_image;
        this.contact_details = contact_details;
        this.streaming_link = streaming_link;
        this.facebook = facebook;
        this.twitter = twitter;
        this.description = description;
        this.category_id = category_id;
        this.language = language;
        this.playedtime = playedtime;
        this.created_at = created_at;
        this.channel_banner = channel_banner;
        // Plain assignment works here because the capitalized fields do not clash with the
        // lower-case parameter names.
        Channel_slogan = channel_slogan;
        View = view;

    }

    public String getView() {
        return View;
    }

    public void setView(String view) {
        View = view;
    }

    public String getRecord() {
        return Record;
    }

    public void setRecord(String record) {
        Record = record;
    }

    public String getChannel_slogan() {
        return Channel_slogan;
    }

    public void setChannel_slogan(String channel_slogan) {
        Channel_slogan = channel_slogan;
    }

    public String getChannel_banner() {
        return channel_banner;
    }

    public void setChannel_banner(String channel_banner) {
        this.channel_banner = channel_banner;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_image() {
        return channel_image;
    }

    public void setChannel_image(String channel_image) {
        this.channel_image = channel_image;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContact_details() {
        return contact_details;
    }

    public void setContact_details(String contact_details) {
        this.contact_details = contact_details;
    }

    public String getStreaming_link() {
        return streaming_link;
    }

    public void setStreaming_link(String streaming_link) {
        this.streaming_link = streaming_link;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPlayedtime() {
        return playedtime;
    }

    public void setPlayedtime(String playedtime) {
        this.playedtime = playedtime;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Compares fifteen fields: id, name, image, country, state, city, contact details, streaming
     * link, facebook, twitter, description, category id, language, playedtime and created_at.
     * channel_banner, Channel_slogan, View and Record are left out, so two records differing only
     * in those are equal, while a change to playedtime alone makes them unequal.
     */
    @Override
    public boolean equals( Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Popular_Model)) return false;
        Popular_Model that = (Popular_Model) obj;
        // Each test is null-safe: two nulls match, one null against a value fails, otherwise
        // String.equals decides.
        if (getChannel_id() != null ? !getChannel_id().equals(that.getChannel_id()) : that.getChannel_id() != null)
            return false;
        if (getChannel_name() != null ? !getChannel_name().equals(that.getChannel_name()) : that.getChannel_name() != null)
            return false;
        if (getChannel_image() != null ? !getChannel_image().equals(that.getChannel_image()) : that.getChannel_image() != null)
            return false;
        if (getCountry() != null ? !getCountry().equals(that.getCountry()) : that.getCountry() != null)
            return false;
        if (getState() != null ? !getState().equals(that.getState()) : that.getState() != null)
            return false;
        if (getCity() != null ? !getCity().equals(that.getCity()) : that.getCity() != null)
            return false;
        if (getContact_details() != null ? !getContact_details().equals(that.getContact_details()) : that.getContact_details() != null)
            return false;
        if (getStreaming_link() != null ? !getStreaming_link().equals(that.getStreaming_link()) : that.getStreaming_link() != null)
            return false;
        if (getFacebook() != null ? !getFacebook().equals(that.getFacebook()) : that.getFacebook() != null)
            return false;
        if (getTwitter() != null ? !getTwitter().equals(that.getTwitter()) : that.getTwitter() != null)
            return false;
        if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null)
            return false;
        if (getCategory_id() != null ? !getCategory_id().equals(that.getCategory_id()) : that.getCategory_id() != null)
            return false;
        if (getLanguage() != null ? !getLanguage().equals(that.getLanguage()) : that.getLanguage() != null)
            return false;
        if (getPlayedtime() != null ? !getPlayedtime().equals(that.getPlayedtime()) : that.getPlayedtime() != null)
            return false;
        // The last field returns its comparison directly instead of falling through to a final
        // true.
        return getCreated_at() != null ? getCreated_at().equals(that.getCreated_at()) : that.getCreated_at() == null;
    }

    /**
     * Hashes the same fifteen fields in the same order as equals, so equal records always get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        // A null field contributes 0.
        int result = getChannel_id() != null ? getChannel_id().hashCode() : 0;
        // Each step multiplies the running value by 31 and adds the next hash, wrapping on int
        // overflow; with channel_id "a" and channel_name "b" the first two steps give 97, then
        // 31*97+98 = 3105.
        result = 31 * result + (getChannel_name() != null ? getChannel_name().hashCode() : 0);
        result = 31 * result + (getChannel_image() != null ? getChannel_image().hashCode() : 0);
        result = 31 * result + (getCountry() != null ? getCountry().hashCode() : 0);
        result = 31 * result + (getState() != null ? getState().hashCode() : 0);
        result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
        result = 31 * result + (getContact_details() != null ? getContact_details().hashCode() : 0);
        result = 31 * result + (getStreaming_link() != null ? getStreaming_link().hashCode() : 0);
        result = 31 * result + (getFacebook() != null ? getFacebook().hashCode() : 0);
        result = 31 * result + (getTwitter() != null ? getTwitter().hashCode() : 0);
        result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
        result = 31 * result + (getCategory_id() != null ? getCategory_id().hashCode() : 0);
        result = 31 * result + (getLanguage() != null ? getLanguage().hashCode() : 0);
        result = 31 * result + (getPlayedtime() != null ? getPlayedtime().hashCode() : 0);
        result = 31 * result + (getCreated_at() != null ? getCreated_at().hashCode() : 0);
        return result;
    }
}
