package zhy.com.highlight;

/**
 * Stand-in for HighLight (zhy.com.highlight, a guide-overlay helper). The app only declares a
 * field of this type and never creates or shows one, so the class has no members.
 */
public class HighLight {
}
