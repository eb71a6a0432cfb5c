package daldanor;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

// The default screen device and its display size in pixels.
public class Screen
{
	public static final GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	public static final int w = device.getDisplayMode().getWidth();
	public static final int h = device.getDisplayMode().getHeight();
}
