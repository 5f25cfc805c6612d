/*
 * Mutable record for one question entry holding seven strings: id, question text, asker, answer,
 * avtar, date and questionID. Values are filled by the seven-argument constructor or the setters.
 * The question text is exposed through getTitle/setTitle. The asker has two setters, setQuestionby
 * and setQuestionBy, and both write the same field.
 */
package zalvodex.shahla.askroohaniwazaif1.Models;

public class Questions {
    private String id;
    private String question;
    private String questionby;
    private String answer;
    private String date;
    private String questionID;

    /**
     * Package-private, unlike the other fields, so classes in this package can read avtar
     * directly.
     */
    String avtar;

    public Questions()
    {

    }
    /**
     * Argument order differs from field order: avtar comes before Date, and questionid is last.
     */
    public Questions(String id, String question,
                     String questioby,String answer,String avtar,String Date,String questionid)
    {
        this.id=id;
        this.question=question;
        this.questionby=questioby;
        this.answer=answer;
        this.avtar=avtar;
        this.date=Date;
        this.questionID=questionid;

    }
    public String getTitle() {
        return question;
    }

    public void setTitle(String name) {
        this.question = name;
    }

    public void setQuestionby( String questioby)
    {
        this.questionby=questioby;
    }
    public String getQuestionBy() {
        return questionby;
    }


    public void setAnswer( String answer)
    {
        this.answer=answer;
    }
    public String getAnswer() {
        return answer;
    }


    public String getAvtar() {
        return avtar;
    }
    public void setAvtar(String avtar)
    {
        this.avtar=avtar;
    }


    public String getDate() {
        return date;
    }
    public void setDate(String date)
    {
        this.date=date;
    }

    public void setQuestionBy( String quetionBy)
    {
        this.questionby=quetionBy;
    }

    public String getid()
    {

        return this.id;
    }
    public void setid(String id)
    {
        this.id=id;
    }


    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }
}
