// Stand-in of Minecraft 1.12.2's FoodStats: the food level and saturation a meal adds to.
package net.minecraft.util;

public class FoodStats {
    private int foodLevel = 20;
    private float saturation = 5.0F;

    public int func_75116_a() { return foodLevel; }
    public void func_75114_a(int level) { foodLevel = level; }
    /** addStats: what eating adds, capped as vanilla caps it. */
    public void func_75122_a(int hunger, float saturationModifier) {
        foodLevel = Math.min(hunger + foodLevel, 20);
        saturation = Math.min(saturation + hunger * saturationModifier * 2.0F, foodLevel);
    }
}
