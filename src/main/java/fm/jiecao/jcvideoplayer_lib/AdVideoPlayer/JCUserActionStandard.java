/*
 * Adds click event codes 101 and 102 to JCUserAction.
 */
package fm.jiecao.jcvideoplayer_lib.AdVideoPlayer;

public interface JCUserActionStandard extends JCUserAction {
    int ON_CLICK_BLANK = 102;
    int ON_CLICK_START_THUMB = 101;
}
