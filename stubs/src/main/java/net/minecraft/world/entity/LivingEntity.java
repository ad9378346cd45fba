// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20.0f;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    public float yBodyRot, yBodyRotO;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
    public void setHealth(float health) { this.health = health; }
    public boolean isDeadOrDying() { return health <= 0; }
    public void startUsingItem(InteractionHand hand) { usedItemHand = hand; }
    public InteractionHand getUsedItemHand() { return usedItemHand; }
    /**
     * Always RIGHT here; in the game it follows the player's setting.
     */
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    @Override
    public void setOldPosAndRot() {
        super.setOldPosAndRot();
        yBodyRotO = yBodyRot;
    }
}
