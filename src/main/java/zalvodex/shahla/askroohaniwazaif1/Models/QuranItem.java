/*
 * Pairs a QuranSubID with a QuranSabTitle. Both are public fields, also reachable through
 * getid/setid and getTitle/setTitle.
 */
package zalvodex.shahla.askroohaniwazaif1.Models;

public class QuranItem {
    /**
     * Public, so callers may bypass the accessors entirely.
     */
    public String QuranSubID;
    public String QuranSabTitle;


    /**
     * Leaves both fields null.
     */
    public QuranItem()
    {

    }
    public QuranItem(String id, String title)
    {
     QuranSubID=id;
        QuranSabTitle=title;
    }
    public String getTitle() {
        return QuranSabTitle;
    }

    public void setTitle(String name) {
        this.QuranSabTitle = name;
    }


    public String getid()
    {

        return this.QuranSubID;
    }
    public void setid(String id)
    {
        this.QuranSubID=id;
    }
}
