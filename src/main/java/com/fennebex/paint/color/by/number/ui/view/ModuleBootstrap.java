/*
 * Passes configuration and module to the superclass, then runs initialize, which hands an f04 to
 * a().a only when bd3.a(a(), s04.a()) is false.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class ModuleBootstrap extends nx3 {
   public ModuleBootstrap(sx3 configuration, r04 module) {
      super(configuration, module, null);
      this.initialize();
   }

   public final void initialize() {
      if (!bd3.a(this.a(), s04.a())) {
         f04 validator = new f04(this.e().k(), this.e().c());
         this.a().a(validator);
      }

   }
}
