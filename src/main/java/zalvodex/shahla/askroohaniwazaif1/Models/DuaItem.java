package zalvodex.shahla.askroohaniwazaif1.Models;

/**
 * A dua, a sura title or a sura item: an id and a title, as in QuranItem.
 */
public class DuaItem extends QuranItem {
}
