package unnamed;

/** The audio sink's listener: the renderer that feeds the sink. */
public final class SinkListener {
    public final RendererBase renderer;

    public SinkListener(RendererBase renderer) {
        this.renderer = renderer;
    }
}
