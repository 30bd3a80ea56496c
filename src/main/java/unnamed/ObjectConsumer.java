package unnamed;

public final class ObjectConsumer implements Caster {
   public static final ObjectConsumer INSTANCE = new ObjectConsumer();

   static {
      // Runs once when the class is loaded, right after INSTANCE is created.
      TypeRegistry.register(TypeRegistry.bind(TypedElement.class, TypeRegistry.wrap(TypeRegistry.bind(TypedElement.class, TypeRegistry.wrap(TypeRegistry.bind(TypedElement.class, new TypeBinding(1)), 2)), 3)));
   }

   @Override
   public final void accept(Object value, Object holder) {
      // Only a null value gets past the type check; the holder must still be a Holder.
      if (value == null) {
         Holder typedHolder = (Holder) holder;
         throw null;
      }
      // Every path throws, so accept never returns normally.
      throw new ClassCastException();
   }
}
