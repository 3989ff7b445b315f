/**
 * Holds the shared interface sprites as static Image2 fields, each null until loadImages assigns
 * it. loadImages reads fifteen .argb resources in a fixed order, one per field. It must run before
 * any control builds or paints with these sprites; IconButton reads wIcon, hIcon and lIcon in its
 * constructor, and DpadControl reads the d-pad sprites in paint.
 */
public final class UiSprites
{
    public static Image2 closeIcon;
    public static Image2 dpadBackground;
    public static Image2 dpadUpDownIcon;
    public static Image2 dpadLeftRightIcon;
    public static Image2 dpadOkIcon;
    public static Image2 adjustBackground;
    public static Image2 xIcon;
    public static Image2 yIcon;
    public static Image2 zIcon;
    public static Image2 wIcon;
    public static Image2 hIcon;
    public static Image2 lIcon;
    public static Image2 rIcon;
    public static Image2 gIcon;
    public static Image2 bIcon;


    public static void loadImages()
    {
        // Resources are read through java.lang.Class, so every path below is absolute from the jar
        // root.
        final Class cls = Class.class;
        // If a read throws, the fields after it in this sequence keep their previous values.
        UiSprites.closeIcon = Image2.read(cls.getResourceAsStream("/close.argb"));
        UiSprites.dpadBackground = Image2.read(cls.getResourceAsStream("/dpad-bg.argb"));
        UiSprites.dpadUpDownIcon = Image2.read(cls.getResourceAsStream("/dpad-ud.argb"));
        UiSprites.dpadLeftRightIcon = Image2.read(cls.getResourceAsStream("/dpad-lr.argb"));
        UiSprites.dpadOkIcon = Image2.read(cls.getResourceAsStream("/dpad-ok.argb"));
        UiSprites.adjustBackground = Image2.read(cls.getResourceAsStream("/adjust-bg.argb"));
        UiSprites.xIcon = Image2.read(cls.getResourceAsStream("/x.argb"));
        UiSprites.yIcon = Image2.read(cls.getResourceAsStream("/y.argb"));
        UiSprites.zIcon = Image2.read(cls.getResourceAsStream("/z.argb"));
        UiSprites.wIcon = Image2.read(cls.getResourceAsStream("/w.argb"));
        UiSprites.hIcon = Image2.read(cls.getResourceAsStream("/h.argb"));
        UiSprites.lIcon = Image2.read(cls.getResourceAsStream("/l.argb"));
        UiSprites.rIcon = Image2.read(cls.getResourceAsStream("/r.argb"));
        UiSprites.gIcon = Image2.read(cls.getResourceAsStream("/g.argb"));
        UiSprites.bIcon = Image2.read(cls.getResourceAsStream("/b.argb"));
    }
}
