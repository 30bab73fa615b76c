/*
 * Empty code module whose process-globals routine sets nothing.
 */
package app.lcs.camerablock;

/** Code module that holds no code of its own; main initialises its process globals with the rest. */
public class notes {
public static String  _process_globals() throws Exception{
return "";
}
}
