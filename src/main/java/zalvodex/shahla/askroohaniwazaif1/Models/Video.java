/*
 * Plain data holder for one video row, read by RecyclerAdapterVideo for the row's title, its
 * thumbnail and the url a tap opens.
 */
package zalvodex.shahla.askroohaniwazaif1.Models;

public class Video {
    private String id;
    private String title;
    /**
     * Passed to Uri.parse and opened with ACTION_VIEW when the row is tapped.
     */
    private String url;
    /**
     * The image as the string HttpHandler.BitMapToString makes; null when it could not be loaded.
     */
    private String thumbnail;

    public String getid()
    {
        return this.id;
    }
    public void setid(String id)
    {
        this.id=id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
