// Stands in for Amazon's publisher services ad SDK ad type (package v1), which can't be had here.
package v1;

public enum AdType { DISPLAY, VIDEO, CUSTOM }
