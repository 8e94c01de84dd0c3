package wd;

/** A screen that shows web content and can tell its current page. */
public interface ContentHost {
}
