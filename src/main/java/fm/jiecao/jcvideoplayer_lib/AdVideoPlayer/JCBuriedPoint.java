package fm.jiecao.jcvideoplayer_lib.AdVideoPlayer;

/**
 * The older name of {@link JCUserAction} (tracking points), kept for JCBuriedPointStandard.
 */
public interface JCBuriedPoint extends JCUserAction {
}
