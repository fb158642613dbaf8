package app.calc;

import android.content.res.ColorStateList;

import com.ht.calclock.App;
import com.ht.calclock.AppResources;

/**
 * 按键实体类（封装键盘按键的属性和渲染所需的样式）
 * <br>
 * resId：资源ID（R.drawable.ic_delete_number 或字符串 R.string.caclu_board_clear 中的值）<br>
 * type：按键类型<br>
 * description：文本描述<br>
 * renderColor：文本颜色<br>
 * backId：背景资源ID（如 R.drawable.back_key_ac） <br>
 * disable：不可用状态<br>
 * select：是否为选中状态<br>
 */
public class KeyButton {
    // 按键类型常量
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEFAULT = 0;  // 默认按键
    public static final int TYPE_FUNCTION = 1;  // 功能按键

    // 核心属性：按键的基础信息
    public int resId;         // 按键的资源ID（R.drawable.ic_delete_number）
    public int type;   // 按键类型
    /**
     * description is fixed at construction; the other fields stay mutable through setters and
     * direct access.
     */
    public final String description; // 按键的文本描述


    // 渲染属性：控制按键的视觉样式
    public ColorStateList renderColor;  // 文本颜色
    public int backId;      // 背景

    // 状态属性：控制按键的可用性与状态
    public boolean disable;    // 禁用状态
    public boolean select;    // 是否为选中状态

    // 构造函数（通常通过 Builder 创建实例）
    public KeyButton(int resId, int type, String description, ColorStateList renderColor, int backId,
                      boolean disable, boolean select) {
        // Stores values exactly as given, with no defaults or checks; the Builder supplies those.
        this.resId = resId;
        this.type = type;
        this.description = description;
        this.renderColor = renderColor;
        this.backId = backId;
        this.disable = disable;
        this.select = select;
    }


    // Getter 方法（提供外部读取属性的入口）

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public ColorStateList getRenderColor() {
        return renderColor;
    }

    public int getBackId() {
        return backId;
    }

    public boolean isDisable() {
        return disable;
    }

    public boolean isSelect() {
        return select;
    }


    // Setter 方法（提供外部修改渲染与状态属性的入口）
    public void setRenderColor(ColorStateList renderColor) {
        this.renderColor = renderColor;
    }

    public void setBackId(int backId) {
        this.backId = backId;
    }

    public void setDisable(boolean disabled) {
        this.disable = disabled;
    }

    public void setSelect(boolean selected) {
        this.select = selected;
    }


    /**
     * Builder（构建器模式类，用于逐步创建KeyButton实例）
     * <br>
     * 设计理念：
     * <br>
     * 1. 强制参数校验：在 build() 方法中校验 resId（必填）；<br>
     * 2. 提供默认值：若未设置渲染属性，使用默认值（白色文本、深灰色背景）；<br>
     * 3. 链式调用：通过返回 Builder 实例支持链式设置属性，简化代码。<br>
     */
    public static class Builder {
        // Builder 与 KeyButton 属性一一对应，作为中间变量存储属性值
        public int resId;
        /**
         * Builder fields start at 0, null and false; build() treats 0 and null as unset.
         */
        public int type = KeyButton.TYPE_DEFAULT; // 默认按键类型
        public String description;
        public ColorStateList renderColor;
        public int backColor;
        public boolean disable;
        public boolean select;


        /**
         * 构建 KeyButton 实例（构建器终结方法）
         * <br>
         * 执行逻辑：
         * <br>
         * 1. 校验 resId 是否设置（必填属性）；<br>
         * 2. 若渲染属性未设置，使用默认值（避免空指针）；<br>
         * 3. 调用 KeyButton 的构造函数，返回实例。<br>
         *
         * @return 构建完成的 KeyButton 对象
         * @throws IllegalArgumentException 若 resId 为0（未设置按键资源）
         */
        public KeyButton build() {
            // 1. 校验必填属性 resId
            if (resId == 0) {
                // 若未设置按键资源，抛出异常提示
                throw new IllegalArgumentException("resId must  set");
            }
            // 2. 设置默认渲染属性（若未手动设置）
            if (renderColor == null)  // 默认文本颜色
                renderColor = KeyFactory.getWhiteTvTextColor();

            // Zero means unset and is replaced with a resolved color value, which requires the app
            // context to be available. Any non-zero value, such as the drawable IDs KeyFactory
            // passes, is kept as given and ends up in backId.
            if (backColor == 0)  // 默认深灰色背景
                backColor = App.AppContextHolder2.getContext().getResources().getColor(AppResources.color.color_FF333333);
            // 3. 创建并返回 KeyButton 实例
            return new KeyButton(resId, type, description, renderColor, backColor,
                    disable, select);
        }

        // Builder 设置方法（返回 Builder 实例，支持链式调用）
        public Builder setResId(int resId) {
            // Each setter returns this so calls chain. Call order does not matter, since build()
            // reads the fields only at the end.
            this.resId = resId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setRenderColor(ColorStateList color) {
            this.renderColor = color;
            return this;
        }

        public Builder setBackColor(int color) {
            this.backColor = color;
            return this;
        }

        public Builder setDisable(boolean disabled) {
            this.disable = disabled;
            return this;
        }

        public Builder setSelect(boolean selected) {
            this.select = selected;
            return this;
        }
    }  // Builder 类结束

}
