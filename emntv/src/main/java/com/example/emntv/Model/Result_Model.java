/*
 * Gson fills these private fields straight from the JSON keys named in each @SerializedName, and
 * only getters read them, so nothing in the class changes a value after parsing. Chart, lookup and
 * blog responses all share this one type, so any single instance has only its own kind's keys
 * filled. Implementing Serializable lets an instance travel in an Intent or Bundle, and every
 * field is a String, so it serializes as is.
 */
package com.example.emntv.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a Gson response: a chart item, a lookup result (collection, track or video) or a
 * blog post. Keys absent from the JSON leave their fields null.
 */
public class Result_Model implements Serializable {
    /**
     * The JSON key is "name" but the field is song_name, so parsing follows the annotation value
     * and not the field name.
     */
    @SerializedName("name")
    private String song_name;
    @SerializedName("artistName")
    private String artistName;
    @SerializedName("artworkUrl100")
    private String artworkUrl100;
    @SerializedName("url")
    private String url;
    @SerializedName("id")
    private String id;
    @SerializedName("releaseDate")
    private String releaseDate;
    @SerializedName("copyright")
    private String copyright;

    /**
     * MainActivity passes this value to ExoService.initialize as the media source to play.
     */
    @SerializedName("previewUrl")
    private String previewUrl;
    @SerializedName("trackName")
    private String trackName;
    /**
     * Prices, counts and times are String fields, so Gson keeps numeric JSON values as text, and
     * any arithmetic must parse them first.
     */
    @SerializedName("trackPrice")
    private String trackPrice;
    @SerializedName("trackTimeMillis")
    private String trackTimeMillis;
    @SerializedName("trackCount")
    private String trackCount;
    @SerializedName("primaryGenreName")
    private String primaryGenreName;
    @SerializedName("collectionPrice")
    private String collectionPrice;
    @SerializedName("currency")
    private String currency;
    @SerializedName("country")
    private String country;

    /**
     * The blog keys from here on use snake_case, such as user_name and medium_image, and the
     * annotations map them onto these fields.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("user_name")
    private String user_name;
    @SerializedName("medium_image")
    private String mediumImage;

    public String getSong_name() {
        return song_name;
    }

    public String getArtistName() {
        return artistName;
    }

    /**
     * MainActivity swaps "/100x100bb" for "/600x600" in this URL to load the larger artwork.
     */
    public String getArtworkUrl100() {
        return artworkUrl100;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getTrackPrice() {
        return trackPrice;
    }

    public String getTrackTimeMillis() {
        return trackTimeMillis;
    }

    public String getTrackCount() {
        return trackCount;
    }

    public String getPrimaryGenreName() {
        return primaryGenreName;
    }

    public String getCollectionPrice() {
        return collectionPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCountry() {
        return country;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMediumImage() {
        return mediumImage;
    }
}
