package io.ixvalor.androidads.adslots.autonative

/**
 * define which aspect ratio should be preferred for the autonative ad
 */
enum class AutonativeRatio(val value: String) {

    OneToOne("1:1"),
    TwoToOne("2:1"),
    ThreeToTwo("3:2"),
    TwoToThree("2:3"),
    SixteenToNine("16:9")
}
