// Stand-in for the host framework: names shared by the template tools.
package com.tridium.template;

public interface TemplateConst
{
}
