/*
 * Mutable data holder for four strings: an id, a duaheading, the arbicdua text and a duadescrip
 * description. Values come from the four-argument constructor or the setters, and are read back
 * through the getters.
 */
package zalvodex.shahla.askroohaniwazaif1.Models;

public class DuaDetailModel {
    private String id;
    private String duaheading;
    private String arbicdua;
    private String duadescrip;



    /**
     * Leaves all four fields null until the setters run.
     */
    public DuaDetailModel()
    {

    }
    public DuaDetailModel(String id, String duaheading,
                          String arbicdua,String duadescrip)
    {
        this.id=id;
        this.duaheading=duaheading;
        this.arbicdua=arbicdua;
        this.duadescrip=duadescrip;

    }
    public String getDuaHeading() {
        return duaheading;
    }

    public void setDuaHeading(String name) {
        this.duaheading = name;
    }


    public String getArbicDua() {
        return arbicdua;
    }

    public void setArbicDua(String name) {
        this.arbicdua = name;
    }


    /**
     * The getter and setter spelled getDecription/setDecription read and write duadescrip.
     */
    public String getDecription() {
        return duadescrip;
    }

    public void setDecription(String name) {
        this.duadescrip = name;
    }

    public String getid()
    {

        return this.id;
    }
    public void setid(String id)
    {
        this.id=id;
    }

}
