package com.mivavan.gboff;

public final class ReflectiveGraphFactory {
    public final FrameProcessorFactory delegate;

    public ReflectiveGraphFactory(FrameProcessorFactory factory) {
        delegate = factory;
    }

    public final VideoGraph createGraph() {
        try {
            try {
                // The graph factory is looked up by name so the effect module stays optional.
                return ((ReflectiveGraphFactory) Class.forName("androidx.media3.effect.PreviewingSingleInputVideoGraph$Factory")
                        .getConstructor(FrameProcessorFactory.class).newInstance(delegate)).createGraph();
            } catch (Exception e) {
                // A ProcessingException passes through unchanged; any other failure, such as a
                // missing class, is wrapped in one.
                throw e instanceof ProcessingException ? (ProcessingException) e : new ProcessingException(e);
            }
        } catch (Throwable thrown) {
            // Lets the checked exception leave without a throws clause; the throw shows the
            // compiler that nothing returns here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so any throwable is rethrown as it is.
        throw (T) thrown;
    }
}
