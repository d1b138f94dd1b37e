/*
 * Builds two white, initially transparent lines of text from string resources and runs them
 * through one chain of slide, pause, fade and shape-reveal animations on the given surface.
 */
package xyz.zenrino.guzhengtuner.action;

import android.content.Context;
import android.graphics.Color;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextBuilder;
import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.animations.Alpha;
import su.levenetc.android.textsurface.animations.Delay;
import su.levenetc.android.textsurface.animations.Sequential;
import su.levenetc.android.textsurface.animations.ShapeReveal;
import su.levenetc.android.textsurface.animations.SideCut;
import su.levenetc.android.textsurface.animations.Slide;
import su.levenetc.android.textsurface.contants.Align;

import xyz.zenrino.guzhengtuner.R;

/**
 * Plays the two-line welcome animation on a text surface.
 */

public class TextSurfaceHelper {

    public static void play(Context c, TextSurface textSurface) {
        Text text1 = TextBuilder
                .create(c.getString(R.string.splash_welcome1))
                .setSize(30)
                .setAlpha(0)
                .setColor(Color.WHITE)
                .setPosition(Align.SURFACE_CENTER)
                .build();

        // Positioned below and to the right of text1, so text1 must be built first.
        Text text2 = TextBuilder
                .create(c.getString(R.string.splash_welcome2))
                .setSize(30)
                .setAlpha(0)
                .setColor(Color.WHITE)
                .setPosition(Align.BOTTOM_OF | Align.RIGHT_OF, text1)
                .build();

        Slide slide1 = Slide
                .showFrom(1, text1, 500);

        Slide slide2 = Slide
                .showFrom(2, text2, 500);

        Delay delay1 = Delay.duration(500);
        Delay delay2 = Delay.duration(500);

        // text1 fades out over 1500 ms before the reveal step on text2 starts.
        Alpha hide1 = Alpha.hide(text1, 1500);

        SideCut sideCut = SideCut
                .hide(1)
                ;

        // ShapeReveal animates text2 for 1500 ms using the SideCut shape.
        ShapeReveal reveal = ShapeReveal
                .create(text2, 1500, sideCut, true);


        // Steps run one after another: 500 + 500 + 500 + 500 + 1500 + 1500 ms, so the whole
        // animation lasts 5000 ms.
        Sequential path = new Sequential(slide1, delay1, slide2, delay2, hide1, reveal);

        textSurface.play(path);
    }
}
